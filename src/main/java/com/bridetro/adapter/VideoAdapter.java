package com.bridetro.adapter;

public class VideoAdapter {
}
