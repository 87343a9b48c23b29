package com.bridetro.model;

public class Moneny {
}
