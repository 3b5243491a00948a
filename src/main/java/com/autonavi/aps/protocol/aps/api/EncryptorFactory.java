/*
 * Builds an ApsProtocolCodec already wired with the authority, rejecting a null authority or one
 * with no keys by throwing IllegalArgumentException.
 */
package com.autonavi.aps.protocol.aps.api;

import com.autonavi.aps.protocol.aps.authority.ApsAuthority;

public class EncryptorFactory {

	public static ApsProtocolCodec create(ApsAuthority authority) {
		if (authority == null || authority.getKeys().size() <= 0) {//检查key是否为空
			throw new IllegalArgumentException("Encrypt key is required");
		}
		ApsProtocolCodec result = new ApsProtocolCodec();
		result.setAuthority(authority);
		return result;
	}
}
