package com.miralix.baselibs.oknetwork;

import java.io.Serializable;

/**
 * Base of every response bean that ModelRequest parses.
 */
public class HttpBaseBean implements Serializable {
}
