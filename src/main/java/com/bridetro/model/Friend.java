package com.bridetro.model;

public class Friend {
}
