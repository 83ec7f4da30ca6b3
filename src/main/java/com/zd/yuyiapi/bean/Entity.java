/*
 * Empty abstract base that makes its subclasses Serializable.
 */
package com.zd.yuyiapi.bean;

import java.io.Serializable;

abstract public class Entity implements Serializable{
}
