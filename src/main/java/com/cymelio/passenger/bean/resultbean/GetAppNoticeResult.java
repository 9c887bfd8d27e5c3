/*
 * Holds an error code and a list of notices. Each Notices entry has an id, a title, a body or link
 * depending on its type, a type code, optional service-account title, content and link, a publish
 * time and a read flag. There is no logic here: the caller uses Type to decide which text fields
 * to read. The notice list is null until set.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetAppNoticeResult implements Serializable {
	/**
	 * 错误代码
	 * 0 表示没有错误, >0 表示有错误
	 */
	private int ErrNo;
	
	private List<Notices> Notices;

	public int getErrNo() {
		return ErrNo;
	}

	public void setErrNo(int errNo) {
		this.ErrNo = errNo;
	}

	public List<Notices> getNotices() {
		return Notices;
	}

	public void setNotices(List<Notices> notices) {
		this.Notices = notices;
	}

	public static class Notices {
		/**
		 * 通知在数据库中的id
		 */
		private int NoticeId;
		/**
		 * 本条通告标题
		 */
		private String Title;
		/**
		 * 本条通告的
		 * 如果是文字系统通告则是通告文字本身，
		 * 如果是APP提示类则是上面的链接地址
		 */
		private String Message;
		/**
		 * 本条通告的类型
		 * 1=系统通告，即时需处理
		 * 2=系统通告，已读就处理
		 * 3=APP即时处理
		 * 4=APP已读即处理
		 */
		private byte Type;
		/**
		 * 如果是服务号
		 * 则是本条通告的标题
		 */
		private String RTitle;
		/**
		 * 如果是服务号
		 * 则是本条通告的内容
		 */
		private String RContent;
		/**
		 * 如果是服务号
		 * 则是本条通告的链接
		 */
		private String LinkUrl;
		/**
		 * 发布时间
		 */
		private String PublishTime;
		/**
		 * 是否已读
		 * 0=未读
		 * 1=已读
		 */
		private byte IsRead;
		
		public int getNoticeId(){
			return this.NoticeId;
		}
		
		public void setNoticeId(int NoticeId){
			this.NoticeId = NoticeId;
		}
		
		public String getTitle(){
			return this.Title;
		}
		
		public void setTitle(String Title){
			this.Title = Title;
		}
		
		public String getMessage(){
			return this.Message;
		}
		
		public void setMessage(String Message){
			this.Message = Message;
		}

		/**
		 * Type is a byte; if it was never set it reads 0, which matches none of the four listed
		 * types.
		 */
		public byte getType() {
			return Type;
		}

		public void setType(byte type) {
			this.Type = type;
		}
		
		public String getRTitle(){
			return this.RTitle;
		}
		
		public void setRTitle(String RTitle){
			this.RTitle = RTitle;
		}
		
		public String getRContent(){
			return this.RContent;
		}
		
		public void setRContent(String RContent){
			this.RContent = RContent;
		}
		
		public String getLinkUrl(){
			return this.LinkUrl;
		}
		
		public void setLinkUrl(String LinkUrl){
			this.LinkUrl = LinkUrl;
		}
		
		public String getPublishTime(){
			return this.PublishTime;
		}
		
		public void setPublishTime(String PublishTime){
			this.PublishTime = PublishTime;
		}
		
		/**
		 * IsRead is a byte holding 0 or 1 rather than a boolean, so test it with == 1 or != 0. An
		 * unset value reads 0, the unread state.
		 */
		public byte getIsRead(){
			return this.IsRead;
		}
		
		public void setIsRead(byte IsRead){
			this.IsRead = IsRead;
		}
	}
}
