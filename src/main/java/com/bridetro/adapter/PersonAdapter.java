package com.bridetro.adapter;

public class PersonAdapter {
}
