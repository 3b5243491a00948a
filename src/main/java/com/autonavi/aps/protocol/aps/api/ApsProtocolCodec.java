/*
 * Encodes location requests and decodes responses for the APS protocol. The work goes through one
 * RequestEncoder and one ResponseDecoder per instance. Both share static per-version codec and
 * parser tables, filled once for V56 and V57. setAuthority wires the key and those tables into
 * both, so it must run before encode, buildMessage or decode; EncryptorFactory does this on
 * creation.
 */
package com.autonavi.aps.protocol.aps.api;

import com.autonavi.aps.protocol.aps.authority.ApsAuthority;
import com.autonavi.aps.protocol.aps.common.base.AuthorizedCodec;
import com.autonavi.aps.protocol.aps.common.base.RawResponse;
import com.autonavi.aps.protocol.aps.common.coding.RequestEncoder;
import com.autonavi.aps.protocol.aps.common.coding.ResponseDecoder;
import com.autonavi.aps.protocol.aps.common.enums.Version;
import com.autonavi.aps.protocol.aps.common.versioned.VersionCodec;
import com.autonavi.aps.protocol.aps.impl.v56.convert.V56Codec;
import com.autonavi.aps.protocol.aps.impl.v56.convert.V56Parser;
import com.autonavi.aps.protocol.aps.impl.v57.convert.V57Codec;
import com.autonavi.aps.protocol.aps.impl.v57.convert.V57Parser;
import com.autonavi.aps.protocol.aps.request.model.message.ApsMessage;
import com.autonavi.aps.protocol.aps.request.model.param.MessageRequest;
import com.autonavi.aps.protocol.aps.request.model.payload.ApsRequest;
import com.autonavi.aps.protocol.aps.response.model.vo.ApsResponse;

import java.util.HashMap;
import java.util.Map;

public class ApsProtocolCodec {

	private RequestEncoder encoder = new RequestEncoder();//编码器，用于编码
	private ResponseDecoder decoder = new ResponseDecoder();//解码器，用于解码
	/**
	 * These static tables are shared by all instances and are filled only in the static block
	 * below.
	 */
	static Map<Version, com.autonavi.aps.protocol.aps.common.versioned.VersionCodec> codecsByVersion = new HashMap<Version, com.autonavi.aps.protocol.aps.common.versioned.VersionCodec>();//编码器的集合,按照协议版本匹配
	static Map<Version, com.autonavi.aps.protocol.aps.common.versioned.VersionParser> parsersByVersion = new HashMap<Version, com.autonavi.aps.protocol.aps.common.versioned.VersionParser>();//解码器的集合，按照协议版本匹配

	static {
			codecsByVersion.put(Version.V56, V56Codec.getInstance());
			codecsByVersion.put(Version.V57, V57Codec.getInstance());
			parsersByVersion.put(Version.V56, V56Parser.getInstance());
			parsersByVersion.put(Version.V57, V57Parser.getInstance());
	}

	/**
	 * 返回用于封装定位请求信息的消息体
	 */
	public AuthorizedCodec encode(ApsRequest request) {
		return encoder.encode(request);
	}

	/**
	 * 返回用于存储请求定位信息的消息体
	 */
	public ApsMessage buildMessage(MessageRequest request) {
		// The request's version picks the codec, which turns the request into an ApsRequest for
		// encode; the result is cast to ApsMessage.
		VersionCodec codec = codecsByVersion.get(request.getVersion());
		return (ApsMessage) encode(codec.convert(request));
	}

	/**
	 * 对请求响应体即本地的定位信息格式化并返回
	 */
	public ApsResponse decode(RawResponse input) {
		return decoder.decode(input);
	}

	/**
	 * 设置key，重要
	 */
	public void setAuthority(ApsAuthority authority) {
		// The order only matters between setter pairs on the same object; each component receives
		// both its key and its version table here.
		decoder.setAuthority(authority); //解码器设置密钥
		encoder.setCodecs(codecsByVersion);//编码器设置所有用于编码的版本的一一对应关系
		encoder.setAuthority(authority);//编码器设置密钥
		decoder.setParsers(parsersByVersion);//解码器设置所有用于解码的版本的一一对应关系
	}
}
