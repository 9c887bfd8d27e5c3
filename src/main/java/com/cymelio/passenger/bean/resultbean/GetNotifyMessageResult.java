/*
 * Holds the notification-list reply: an error number and a list of Messages. Each message carries
 * an id, a numeric type, a title, content, a UTC timestamp string, read and confirmation flags and
 * an approval number. Every field is a plain value behind a getter and setter. The flags are ints
 * rather than booleans, so they are compared with specific numbers.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 通知消息列表。
 */
public class GetNotifyMessageResult {
    /**
     * 错误代码 0=没有错误 241=token 失效
     */
    private int ErrNo;
    /**
     * 消息列表，没有时为 null
     */
    private List<Messages> Messages;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<Messages> getMessages() {
        return Messages;
    }

    public void setMessages(List<Messages> messages) {
        this.Messages = messages;
    }

    /**
     * One notification. Unset ints read as 0, so a message with no IsRead value counts as unread
     * and one with no IsSure value is not marked for confirmation. AId stays null when it is not
     * set.
     */
    public static class Messages {
        /**
         * 消息编号
         */
        private String MsgId;
        /**
         * 消息类型 5=行程失败通知 9=公告
         */
        private int Type;
        /**
         * 标题
         */
        private String Title;
        /**
         * 内容
         */
        private String Content;
        /**
         * 时间(UTC, yyyy/MM/dd HH:mm:ss)
         */
        private String Time;
        /**
         * 0=未读 1=已读
         */
        private int IsRead;
        /**
         * 1=需要确认
         */
        private int IsSure;
        /**
         * 审批单号
         */
        private String AId;

        public String getMsgId() {
            return MsgId;
        }

        public void setMsgId(String msgId) {
            this.MsgId = msgId;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            this.Type = type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            this.Content = content;
        }

        /**
         * Time is UTC text in the pattern yyyy/MM/dd HH:mm:ss. A SimpleDateFormat for that pattern
         * uses the device zone unless its zone is set to UTC, which would shift the shown time by
         * the local offset, for example eight hours at UTC+8.
         */
        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            this.Time = time;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int isRead) {
            this.IsRead = isRead;
        }

        public int getIsSure() {
            return IsSure;
        }

        public void setIsSure(int isSure) {
            this.IsSure = isSure;
        }

        public String getAId() {
            return AId;
        }

        public void setAId(String aId) {
            this.AId = aId;
        }
    }
}
