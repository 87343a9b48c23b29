package com.bridetro.model;

public class HomeTvBean {
}
