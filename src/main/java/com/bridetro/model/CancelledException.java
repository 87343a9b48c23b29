package com.bridetro.model;

public class CancelledException {
}
