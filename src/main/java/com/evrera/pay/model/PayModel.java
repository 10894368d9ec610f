package com.evrera.pay.model;

/**
 * What a channel needs to start paying, taken from the server's answer.
 */
public abstract class PayModel {
}
