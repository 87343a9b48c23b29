package com.bridetro.adapter;

public class PopWindowAdapter {
}
