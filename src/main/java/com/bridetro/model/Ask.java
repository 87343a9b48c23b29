package com.bridetro.model;

public class Ask {
}
