/*
 * Holds SSDP discovery and TCP timeout settings for MultiScreenNative.startServer; every field
 * starts empty or zero until a caller fills it in.
 */
package com.tencent.qqlivetv.model.multiscreen.logic;

public class MultiScreenConfig
{
    public String deviceFindSsdpIP = ""; //SSDP服务地址
    public int deviceFindSsdpPort = 0; //SSDP服务端口
    public int deviceFindSearchTimeout = 0; //单次广播查询超时时间
    public int deviceFindExpireTime = 0; //设备信息过期判断时间
    public String deviceFindDeviceType = ""; //设备发现类型
    public int deviceFindCycleInterval = 0;	// 设备发现周期间隔时间
    public int deviceFindUDPSendTimes = 0;		// 每次广播UDP包个数
    public int deviceFindUDPSendInterval = 0;	// 广播UDP包间隔
    public int tcpSelectTimeout = 0;	// TCP请求select超时
    public int tcpConnectTimeout = 0;	// TCP请求连接超时
    public int tcpSendTimeout = 0;	// TCP请求发送数据超时
    public int tcpRecvTimeout = 0;	// TCP请求接收数据超时
    public int tcpMaxRtyTimes = 0;	// TCP单次最大重试次数
}
