package com.bridetro.model;

public class Teacher {
}
