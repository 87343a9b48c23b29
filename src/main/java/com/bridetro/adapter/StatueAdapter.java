package com.bridetro.adapter;

public class StatueAdapter {
}
