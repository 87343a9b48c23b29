package com.bridetro.Live;

public class MsgObject {
}
