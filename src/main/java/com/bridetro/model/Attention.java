package com.bridetro.model;

public class Attention {
}
