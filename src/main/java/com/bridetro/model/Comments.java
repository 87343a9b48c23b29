package com.bridetro.model;

public class Comments {
}
