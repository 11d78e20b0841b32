package com.obvonex.as.c;

/**
 * 占位类
 * 
 */
public class Placeholder {

}
