/*
 * Calendar service contract, which declares no operations.
 */
package com.evmero.webak.organization.service;

public interface CalendarService {

}
