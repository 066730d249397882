/*
 * An empty marker event: posting it passes no data, only the signal itself.
 */
package com.lanvatia.commlib.common.model.eventbean;

public class RefreshToTopEvent {
}
