/*
 * Abstract Serializable base whose subclasses must report an int type through getType.
 */
package com.miralix.baselibs.model;

import java.io.Serializable;

public abstract class BasePushModel implements Serializable{

    public abstract int getType();

}
