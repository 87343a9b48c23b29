package com.bridetro.model;

public class User {
}
