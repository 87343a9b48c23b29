package com.bridetro.adapter;

public class AskAdapter {
}
