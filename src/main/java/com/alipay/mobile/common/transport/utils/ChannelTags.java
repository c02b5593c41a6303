/*
 * Holds the header name X-RPC-CHANNEL and the values it can carry, one per transport channel kind,
 * such as short, long, TCP or QUIC multiplex, or all channels; CHANNEL_NULL marks that no
 * connection is available.
 */
package com.alipay.mobile.common.transport.utils;

public class ChannelTags {
	
	//X-RPC-CHANNEL=CHANNEL-SHORT
	/**
	 * RPC通道请求头
	 */
	public static final String CHANNEL_HEADER = "X-RPC-CHANNEL";

	//无连接可用
	public static final String CHANNEL_NULL = "CHANNEL-NULL";
	//短链接
	public static final String CHANNEL_SHORT = "CHANNEL-SHORT";
	//长链接
	public static final String CHANNEL_LONG = "CHANNEL-LONG";
	//全双工连接
	public static final String CHANNEL_BOTH = "CHANNEL-BOTH";
	//tcp多路复用
	public static final String CHANNEL_MULTIPLEX = "CHANNEL-MULTIPLEX";
	//quic多路复用
    public static final String CHANNEL_QUIC_MULTIPLEX = "CHANNEL-QUIC-MULTIPLEX";
	//quic和tcp共存
    public static final String CHANNEL_BOTH_Q = "CHANNEL-BOTH-Q";
    //全部通道
    public static final String CHANNEL_ALL = "CHANNEL-ALL";

}
