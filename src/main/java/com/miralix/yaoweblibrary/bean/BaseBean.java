/*
 * Empty Serializable root shared by the bean classes.
 */
package com.miralix.yaoweblibrary.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
