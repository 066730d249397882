package com.lanvatia.commlib.service.api;

/**
 * 活动服务（同 activities.api.ActivityService）
 */
public class ActivityService extends com.lanvatia.commlib.activities.api.ActivityService {
}
