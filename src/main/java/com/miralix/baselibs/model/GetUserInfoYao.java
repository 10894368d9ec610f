/*
 * Empty BaseBean subclass with no fields; it adds only Serializable typing.
 */
package com.miralix.baselibs.model;

public class GetUserInfoYao extends BaseBean
{
}
