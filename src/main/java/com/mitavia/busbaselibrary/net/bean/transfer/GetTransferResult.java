/*
 * Response tree for a transfer-plan query. It has state and info at the top, and
 * result.getResult() holds the origin and destination city names and a list of routes. Each route
 * carries totals and steps, grouped as lists of StepsBean. Each step has its own start and end
 * coordinates and a VehicleInfoBean whose DetailBean names the line and its stations. Every class
 * in the tree implements Serializable, so a whole result or one route can go into an Intent extra
 * if the lists it holds are serializable too.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import java.io.Serializable;
import java.util.List;

/**
 * 换乘方案
 */
public class GetTransferResult implements Serializable {
    /**
     * An int, so it reads 0 when the key is missing; a caller that treats 0 as success gets that
     * answer for an absent field too.
     */
    private int state;
    /**
     * Server message; null when absent, so check it before showing.
     */
    private String info;
    /**
     * Outer wrapper only; reaching the routes takes getResult().getResult().getRoutes(), with a
     * null check at each level.
     */
    private ResultBeanX result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    /**
     * Adds one level of nesting and no data of its own beyond the inner ResultBean.
     */
    public static class ResultBeanX implements Serializable {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private OriginBean origin;
            private DestinationBean destination;
            /**
             * One RoutesBean per plan; it may be null or empty, so check both before indexing.
             */
            private List<RoutesBean> routes;

            public OriginBean getOrigin() {
                return origin;
            }

            public void setOrigin(OriginBean origin) {
                this.origin = origin;
            }

            public DestinationBean getDestination() {
                return destination;
            }

            public void setDestination(DestinationBean destination) {
                this.destination = destination;
            }

            public List<RoutesBean> getRoutes() {
                return routes;
            }

            public void setRoutes(List<RoutesBean> routes) {
                this.routes = routes;
            }

            /**
             * OriginBean and DestinationBean are separate classes with the same single field, so
             * code handling both cannot share one type for them.
             */
            public static class OriginBean implements Serializable {
                private String city_name;

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

            }

            public static class DestinationBean implements Serializable {
                private String city_name;

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

            }

            /**
             * 一个方案
             */
            public static class RoutesBean implements Serializable {
                /**
                 * Worked units from the notes below: distance 3200 and duration 1500 mean 3.2 km
                 * and 25 minutes, and price 2.0 means 2 yuan.
                 */
                private int distance; // 米
                private int duration; // 秒
                private double price; // 元
                /**
                 * The outer index picks a group and the inner index a step within it, so
                 * getSteps().get(1).get(0) is the first step of the second group; either level may
                 * be null or empty.
                 */
                private List<List<StepsBean>> steps; // 每段一组

                public int getDistance() {
                    return distance;
                }

                public void setDistance(int distance) {
                    this.distance = distance;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public List<List<StepsBean>> getSteps() {
                    return steps;
                }

                public void setSteps(List<List<StepsBean>> steps) {
                    this.steps = steps;
                }

                /**
                 * 一段：步行或乘车
                 */
                public static class StepsBean implements Serializable {
                    /**
                     * No unit is given for these per-step values, so don't assume the route's
                     * metres and seconds without checking the data.
                     */
                    private int distance;
                    private int duration;
                    private String instructions;
                    /**
                     * Start and end points of this step, each a plain lat/lng pair; null when the
                     * server omits them.
                     */
                    private StartLocationBean start_location;
                    private EndLocationBean end_location;
                    private VehicleInfoBean vehicle_info;

                    public int getDistance() {
                        return distance;
                    }

                    public void setDistance(int distance) {
                        this.distance = distance;
                    }

                    public int getDuration() {
                        return duration;
                    }

                    public void setDuration(int duration) {
                        this.duration = duration;
                    }

                    public String getInstructions() {
                        return instructions;
                    }

                    public void setInstructions(String instructions) {
                        this.instructions = instructions;
                    }

                    public StartLocationBean getStart_location() {
                        return start_location;
                    }

                    public void setStart_location(StartLocationBean start_location) {
                        this.start_location = start_location;
                    }

                    public EndLocationBean getEnd_location() {
                        return end_location;
                    }

                    public void setEnd_location(EndLocationBean end_location) {
                        this.end_location = end_location;
                    }

                    public VehicleInfoBean getVehicle_info() {
                        return vehicle_info;
                    }

                    public void setVehicle_info(VehicleInfoBean vehicle_info) {
                        this.vehicle_info = vehicle_info;
                    }

                    /**
                     * StartLocationBean and EndLocationBean have the same shape but are distinct
                     * types, so one method taking a single location class cannot accept both.
                     */
                    public static class StartLocationBean implements Serializable {
                        private double lat;
                        private double lng;

                        public double getLat() {
                            return lat;
                        }

                        public void setLat(double lat) {
                            this.lat = lat;
                        }

                        public double getLng() {
                            return lng;
                        }

                        public void setLng(double lng) {
                            this.lng = lng;
                        }

                    }

                    public static class EndLocationBean implements Serializable {
                        private double lat;
                        private double lng;

                        public double getLat() {
                            return lat;
                        }

                        public void setLat(double lat) {
                            this.lat = lat;
                        }

                        public double getLng() {
                            return lng;
                        }

                        public void setLng(double lng) {
                            this.lng = lng;
                        }

                    }

                    /**
                     * type 3 公交，5 步行
                     */
                    public static class VehicleInfoBean implements Serializable {
                        private int type;
                        /**
                         * Null when the key is missing, so check it before reading the line name
                         * or stations.
                         */
                        private DetailBean detail;

                        public int getType() {
                            return type;
                        }

                        public void setType(int type) {
                            this.type = type;
                        }

                        public DetailBean getDetail() {
                            return detail;
                        }

                        public void setDetail(DetailBean detail) {
                            this.detail = detail;
                        }

                        public static class DetailBean implements Serializable {
                            private String name; // 线路名
                            /**
                             * A second type code, separate from VehicleInfoBean.type; nothing here
                             * ties the two together.
                             */
                            private int type;
                            /**
                             * Boarding and alighting stop names, kept as plain strings.
                             */
                            private String on_station;
                            private String off_station;
                            /**
                             * With the inclusive count, boarding at A, riding past B and leaving
                             * at C gives 3.
                             */
                            private int stop_num; // 经过的站数（含上下车站）

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            public int getType() {
                                return type;
                            }

                            public void setType(int type) {
                                this.type = type;
                            }

                            public String getOn_station() {
                                return on_station;
                            }

                            public void setOn_station(String on_station) {
                                this.on_station = on_station;
                            }

                            public String getOff_station() {
                                return off_station;
                            }

                            public void setOff_station(String off_station) {
                                this.off_station = off_station;
                            }

                            public int getStop_num() {
                                return stop_num;
                            }

                            public void setStop_num(int stop_num) {
                                this.stop_num = stop_num;
                            }

                        }
                    }
                }
            }
        }
    }
}
