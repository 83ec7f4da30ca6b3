/*
 * Holds an order's display data: user name, doctor avatar, Alipay account, a nested OrderVoiceInfo
 * detail and a count. It is Serializable through Entity. Accessors read and write fields directly
 * without copying, and toString embeds info's own toString.
 */
package com.zd.yuyiapi.bean;

public class OrderInfo extends Entity {
    private String username;//用户名称
    private String doctor_avatar;//医生头像
    private String alipay;//支付宝账户
    /**
     * Shared by reference; Java serialization of an OrderInfo with a non-null info also needs
     * OrderVoiceInfo to be Serializable.
     */
    private OrderVoiceInfo info;//话唠详情
    private int count;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public OrderVoiceInfo getInfo() {
        return info;
    }

    public void setInfo(OrderVoiceInfo info) {
        this.info = info;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDoctor_avatar() {
        return doctor_avatar;
    }

    public void setDoctor_avatar(String doctor_avatar) {
        this.doctor_avatar = doctor_avatar;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "username='" + username + '\'' +
                ", doctor_avatar='" + doctor_avatar + '\'' +
                ", alipay='" + alipay + '\'' +
                ", info=" + info +
                ", count=" + count +
                '}';
    }
}
