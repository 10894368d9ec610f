/*
 * Empty common base whose only effect is making its subclasses Serializable.
 */
package com.miralix.baselibs.model;

import java.io.Serializable;

public class BaseBean implements Serializable{

}
