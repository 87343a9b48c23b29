package com.bridetro.model;

public class Person {
}
