package com.garroto.vmssdk.util;

/**
 * Result codes of the SDK and of the native platform calls. 0 is success; every other code is an
 * error whose text getMsgByCode returns.
 */
public enum SDKError {

    OK(0, "成功"),
    WouldBlock(1, "操作需要等待"),
    ParamsErr(2, "参数错误"),
    Failure(3, "操作失败"),
    BufferLack(4, "缓冲区不足"),
    RecvEnd(5, "数据接收完毕"),
    IC_ERROR_OBJNOTEXIST(101, "对象不存在"),
    IC_ERROR_FUNCTION_FAILED(102, "功能调用失败"),
    IC_ERROR_OPERATE_FAILED(103, "操作执行失败"),
    IC_ERROR_NOPERMISSION(104, "没有权限"),
    IC_ERROR_USER_DISABLED(105, "用户被禁用"),
    IC_ERROR_PASSWORD(106, "用户名或密码错误"),
    IC_ERROR_SOCKET_INTERCEPT(107, "与服务器的连接已中断"),
    IC_ERROR_STREAM_INTERCEPT(108, "接收码流中断");

    private int code;
    private String desc;

    SDKError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int code() {
        return this.code;
    }

    /**
     * An unknown code gives "未知错误", so this never returns null.
     */
    public static String getMsgByCode(int code) {
        for (SDKError type : SDKError.values()) {
            if (type.code == code) {
                return type.desc;
            }
        }
        return "未知错误";
    }

}
