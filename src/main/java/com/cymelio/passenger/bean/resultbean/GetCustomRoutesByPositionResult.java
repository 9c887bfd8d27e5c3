/*
 * Holds fixed-route plans for a position query. The data nests from result to PlanBean plans, from
 * each plan to its StepBean legs, and from each leg to its boarding and alighting StationBean
 * stops. The sample JSON in the comments uses the same capitalized keys as the fields at every
 * level. An empty Plans list is a valid answer and is different from a null one, so callers check
 * both along with ErrNo.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 目前无固定线路信息：
 *
 *
 * Plans 为空数组；
 *
 * 多点包车查固定线路：
 *
 * 有固定线路： 有的情况下一种方案（Plan）可能对应多条线路（Steps），以这个为准
 *
 * 无固定线路：
 *
 * Msg=“该路段暂无对应固定线路<br>”；
 *
 * Plans = []
 */

public class GetCustomRoutesByPositionResult implements Serializable{

	/**
	 * ErrNo : 0
	 * Msg :
	 * Plans : [{"Steps":[{"Type":1,"Distance":11.7,"Rid":48991,"RName":"翠竹10路","UpStation":{"Name":"湖边水库","Index":3,"Lat":24.48717,"Lng":118.16575},"DownStation":{"Name":"中山公园","Index":25,"Lat":24.49926,"Lng":118.15055},"SetoutTime":"2017-01-17 08:58:36"}]},{"Steps":[{"Type":1,"Distance":12.8,"Rid":49002,"RName":"枋湖线","UpStation":{"Name":"湖边水库北门","Index":2,"Lat":24.48966,"Lng":118.16982},"DownStation":{"Name":"湖边水库南门","Index":14,"Lat":24.48454,"Lng":118.15772},"SetoutTime":"2017-01-17 08:58:36"}]},{"Steps":[{"Type":1,"Distance":12.5,"Rid":49034,"RName":"翔莲线","UpStation":{"Name":"翔边小区","Index":5,"Lat":24.49102,"Lng":118.16064},"DownStation":{"Name":"梧村","Index":28,"Lat":24.50593,"Lng":118.17127},"SetoutTime":"2017-01-17 08:58:36"}]}]
	 */
	private int ErrNo;
	/**
	 * Msg may contain markup such as the line-break tag shown in the note above, so a plain-text
	 * view would show the tag literally.
	 */
	private String Msg;
	/*
	方案列表，每种方案可能对应多条线路（Steps）
	*/
	private List<PlanBean> Plans;

	public int getErrNo() {
		return ErrNo;
	}

	public void setErrNo(int ErrNo) {
		this.ErrNo = ErrNo;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public List<PlanBean> getPlans() {
		return Plans;
	}

	public void setPlans(List<PlanBean> plans) {
		this.Plans = plans;
	}

	/**
	 * A plan may hold several Steps; the sample holds three plans of one step each.
	 */
	public static class PlanBean implements Serializable{
		/**
		 * Steps : [{"Type":1,"Distance":11.7,"Rid":48991,"RName":"翠竹10路","UpStation":{"Name":"湖边水库","Index":3,"Lat":24.48717,"Lng":118.16575},"DownStation":{"Name":"中山公园","Index":25,"Lat":24.49926,"Lng":118.15055},"SetoutTime":"2017-01-17 08:58:36"}]
		 */

		private List<StepBean> Steps;

		public List<StepBean> getSteps() {
			return Steps;
		}

		public void setSteps(List<StepBean> Steps) {
			this.Steps = Steps;
		}

		public static class StepBean implements Serializable{
			/**
			 * Type : 1
			 * Distance : 11.7
			 * Rid : 48991
			 * RName : 翠竹10路
			 * UpStation : {"Name":"湖边水库","Index":3,"Lat":24.48717,"Lng":118.16575}
			 * DownStation : {"Name":"中山公园","Index":25,"Lat":24.49926,"Lng":118.15055}
			 * SetoutTime : 2017-01-17 08:58:36
			 */

			private int Type;
			private double Distance;
			private int Rid;
			private String RName;
			/**
			 * Both stations are null until set, so calling getUpStation().getName() on a step
			 * without them throws NullPointerException.
			 */
			private StationBean UpStation;
			private StationBean DownStation;
			/**
			 * A String in yyyy-MM-dd HH:mm:ss form in the samples; nothing here parses it.
			 */
			private String SetoutTime;

			public int getType() {
				return Type;
			}

			public void setType(int Type) {
				this.Type = Type;
			}

			public double getDistance() {
				return Distance;
			}

			public void setDistance(double Distance) {
				this.Distance = Distance;
			}

			public int getRid() {
				return Rid;
			}

			public void setRid(int Rid) {
				this.Rid = Rid;
			}

			public String getRName() {
				return RName;
			}

			public void setRName(String RName) {
				this.RName = RName;
			}

			public StationBean getUpStation() {
				return UpStation;
			}

			public void setUpStation(StationBean UpStation) {
				this.UpStation = UpStation;
			}

			public StationBean getDownStation() {
				return DownStation;
			}

			public void setDownStation(StationBean DownStation) {
				this.DownStation = DownStation;
			}

			public String getSetoutTime() {
				return SetoutTime;
			}

			public void setSetoutTime(String SetoutTime) {
				this.SetoutTime = SetoutTime;
			}

			public static class StationBean implements Serializable{
				/**
				 * Name : 湖边水库
				 * Index : 3
				 * Lat : 24.48717
				 * Lng : 118.16575
				 */

				private String Name;
				/**
				 * In the samples, Index grows from the boarding stop to the alighting stop: 3 to
				 * 25, 2 to 14 and 5 to 28.
				 */
				private int Index;
				/**
				 * These are primitive doubles, unlike the boxed Doubles in the order list, so an
				 * absent coordinate reads 0.0 rather than null. Sample pairs such as 24.48717,
				 * 118.16575 give latitude first.
				 */
				private double Lat;
				private double Lng;

				public String getName() {
					return Name;
				}

				public void setName(String Name) {
					this.Name = Name;
				}

				public int getIndex() {
					return Index;
				}

				public void setIndex(int Index) {
					this.Index = Index;
				}

				public double getLat() {
					return Lat;
				}

				public void setLat(double Lat) {
					this.Lat = Lat;
				}

				public double getLng() {
					return Lng;
				}

				public void setLng(double Lng) {
					this.Lng = Lng;
				}
			}
		}
	}
}
