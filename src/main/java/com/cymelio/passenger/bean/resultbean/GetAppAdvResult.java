/*
 * Holds an error code, a message and a list of adverts. Each Advs entry gives its display
 * position, a link-handling mode in ShowLaw, an image address and a link address. Nothing here
 * sorts the list, so callers order entries by Orders themselves. The list is null until set.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetAppAdvResult {

	/**
	 * 错误标识
	 * 0=无错误
	 * >0有错误
	 */
	private int ErrNo;
	/**
	 * 错误时以此返回错误信息
	 */
	private String Msg;
	/**
	 * 广告列表
	 */
	private List<Advs> Advs;
	
	public int getErrNo(){
		return this.ErrNo;
	}
	
	public void setErrNo(int ErrNo){
		this.ErrNo = ErrNo;
	}
	
	public String getMsg(){
		return this.Msg;
	}
	
	public void setMsg(String Msg){
		this.Msg = Msg;
	}
	
	public List<Advs> getAdvs(){
		return this.Advs;
	}
	
	public void setAdvs(List<Advs> Advs){
		this.Advs = Advs;
	}

	public static class Advs{
		/**
		 * 从1开始，按照手机屏幕展示的顺序，1会排在前面
		 */
		private int Orders;
		/**
		 * 0=常规链接	显示提示窗口，使用内嵌浏览器加载页面
		 * 1=法律链接	与0区别在于会去读取客户的VPN证书
		 * 2=需要跳转	会直接跳转到另外一个app
		 */
		private byte ShowLaw;
		/**
		 * 图片地址
		 */
		private String ImgUrl;
		/**
		 * 链接到的网站地址,外部的或是本地内嵌页面
		 */
		private String LinkUrl;
		
		/**
		 * An unset position reads 0, which is below the first position of 1.
		 */
		public int getOrders(){
			return this.Orders;
		}
		
		public void setOrders(int Orders){
			this.Orders = Orders;
		}
		
		public byte getShowLaw(){
			return this.ShowLaw;
		}
		
		public void setShowLaw(byte ShowLaw){
			this.ShowLaw = ShowLaw;
		}
		
		public String getImgUrl(){
			return this.ImgUrl;
		}
		
		public void setImgUrl(String ImgUrl){
			this.ImgUrl = ImgUrl;
		}
		
		public String getLinkUrl(){
			return this.LinkUrl;
		}
		
		public void setLinkUrl(String LinkUrl){
			this.LinkUrl = LinkUrl;
		}
	}
}
