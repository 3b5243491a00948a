/*
 * Adds a settable ApsAuthority to ApsCodecBase for subclasses to read when coding.
 */
package com.autonavi.aps.protocol.aps.common.base;

import com.autonavi.aps.protocol.aps.authority.ApsAuthority;

public abstract class AuthorizedCodec extends ApsCodecBase {
	protected ApsAuthority authority;

	public void setAuthority(ApsAuthority authority) {
		this.authority = authority;
	}
}
