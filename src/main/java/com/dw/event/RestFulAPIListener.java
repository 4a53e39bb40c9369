/*
 * Declares no methods, so implementing it requires no behavior.
 */
package com.dw.event;

public interface RestFulAPIListener {
    
}
