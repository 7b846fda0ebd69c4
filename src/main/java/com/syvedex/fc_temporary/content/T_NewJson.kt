/*
 * Holds fixed JSON response bodies and a few short strings as compile-time constants in one
 * singleton, with no methods and no mutable state. Each of the ten JSON constants is a raw
 * triple-quoted string with the same envelope: "success" true, "error" null and a "result"; seven
 * of them also carry "message" null. The results run from flat arrays of buildings, applications
 * and users, through a single counts object, to paged task lists that carry pageSize, pageNo,
 * totalCount and data. In the task lists, each entry's numeric type matches the one nested object
 * that is filled in, and the others are null. The plain constants at the end repeat strings that
 * also appear inside the JSON.
 */
package com.syvedex.fc_temporary.content

/**
 * Because every member is a const val, the compiler inlines each value where it is used, so
 * callers in other modules keep the old text until they are recompiled. The raw strings keep their
 * leading newline, their indentation and the trailing spaces after commas exactly as written. A
 * const val cannot call trimIndent or any other function, so that whitespace stays in the value;
 * JSON parsers ignore whitespace between tokens. Inside a raw string a dollar sign followed by a
 * name starts a template and cannot be escaped with a backslash, so a literal one needs ${'$'}.
 */
object T_NewJson {

    /**
     * Five building entries, with scores falling from 100 through 90, 70 and 50 to 30. Only the
     * first entry has level 5 and its own levelName; the other four share level 4 and one
     * levelName, so level does not follow score step by step here. All five use the same
     * levelColor. The 19-digit bid values are quoted strings. As JSON numbers they would be above
     * 2^53, and a parser that reads numbers as doubles would change their last digits, while a
     * string keeps them exact.
     */
    const val JZLB = """
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "score": 100, 
      "levelColor": "#19d726", 
      "level": 5, 
      "modify_time": "2020-13-32 25:61:61", 
      "levelName": "完美", 
      "isNew": true,
      "bid": "4354590181542592512", 
      "buildingName": "上海演示大学"
    }, 
    {
      "score": 90, 
      "levelColor": "#19d726", 
      "level": 4, 
      "modify_time": "2020-13-32 25:61:61", 
      "levelName": "低危", 
      "isNew": true,
      "bid": "4349159640441815040", 
      "buildingName": "上海演示大学2"
    },
    {
      "score": 70, 
      "levelColor": "#19d726", 
      "level": 4, 
      "modify_time": "2020-13-32 25:61:61", 
      "levelName": "低危", 
      "isNew": true,
      "bid": "4354474889495707648", 
      "buildingName": "上海演示大学3"
    }, 
    {
      "score": 50, 
      "levelColor": "#19d726", 
      "level": 4, 
      "modify_time": "2020-13-32 25:61:61", 
      "levelName": "低危", 
      "isNew": true,
      "bid": "4354580199627554816", 
      "buildingName": "上海演示大学4"
    }, 
    {
      "score": 30, 
      "levelColor": "#19d726", 
      "level": 4, 
      "modify_time": "2020-13-32 25:61:61", 
      "levelName": "低危", 
      "isNew": true,
      "bid": "4357128754808487936", 
      "buildingName": "上海演示大学5"
    }
  ], 
  "message": null
}
    """

    @Deprecated("暂时不用")
    const val APPLICATION = """
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "createTime": "2020-12-17 15:42:42", 
      "modifyTime": "2020-12-17 15:42:42", 
      "name": "演示火警", 
      "applicationVOS": [
        {
          "createTime": "2020-12-18 17:14:20", 
          "modifyTime": "2020-12-21 09:21:01", 
          "code": "znysxt", 
          "name": "火警", 
          "isNew": true, 
          "appPath": "/buildinglist/water", 
          "viewUrl": ""
        },
        {
          "createTime": "2020-12-18 17:14:20", 
          "modifyTime": "2020-12-21 09:21:01", 
          "code": "znysxt", 
          "name": "上报故障", 
          "isNew": true, 
          "appPath": "/buildinglist/water", 
          "viewUrl": ""
        },
        {
          "createTime": "2020-12-18 17:14:20", 
          "modifyTime": "2020-12-21 09:21:01", 
          "code": "znysxt", 
          "name": "隐患", 
          "isNew": true, 
          "appPath": "/buildinglist/water", 
          "viewUrl": ""
        },
        {
          "createTime": "2020-12-18 17:14:20", 
          "modifyTime": "2020-12-21 09:21:01", 
          "code": "znysxt", 
          "name": "工单", 
          "isNew": true, 
          "appPath": "/buildinglist/water", 
          "viewUrl": ""
        }
      ]
    }, 
    {
      "createTime": "2020-12-17 15:42:42", 
      "modifyTime": "2020-12-17 15:42:42", 
      "name": "演示监测", 
      "applicationVOS": [
        {
          "createTime": "2020-12-18 17:14:20", 
          "modifyTime": "2020-12-21 09:21:01", 
          "code": "znysxt", 
          "name": "智慧用水", 
          "isNew": true, 
          "appPath": "/buildinglist/water", 
          "viewUrl": ""
        }, 
        {
          "createTime": "2020-12-18 17:16:07", 
          "modifyTime": "2020-12-21 09:20:55", 
          "code": "znydxt", 
          "name": "智慧用电", 
          "isNew": true, 
          "appPath": "/buildinglist/electric", 
          "viewUrl": ""
        }, 
        {
          "createTime": "2020-12-18 17:16:48", 
          "modifyTime": "2020-12-21 09:20:50", 
          "code": "ygbjxt", 
          "name": "烟感报警", 
          "isNew": true, 
          "appPath": "/buildinglist/smoke", 
          "viewUrl": ""
        }, 
        {
          "createTime": "2020-12-18 17:17:36", 
          "modifyTime": "2020-12-21 09:20:38", 
          "code": "krqtbjxt", 
          "name": "可燃气体", 
          "isNew": true, 
          "appPath": "/buildinglist/gas", 
          "viewUrl": ""
        }, 
        {
          "createTime": "2020-12-18 17:18:07", 
          "modifyTime": "2020-12-26 15:31:38", 
          "code": "yhxxcszz", 
          "name": "用户传输", 
          "isNew": true, 
          "appPath": "/buildinglist/userDev", 
          "viewUrl": ""
        }
      ]
    }, 
    {
      "createTime": "2020-12-17 15:42:42", 
      "modifyTime": "2020-12-17 15:42:42", 
      "name": "演示巡检", 
      "applicationVOS": [
        {
          "createTime": "2020-12-18 17:14:20", 
          "modifyTime": "2020-12-21 09:21:01", 
          "code": "znysxt", 
          "name": "消防巡检", 
          "isNew": true, 
          "appPath": "/buildinglist/water", 
          "viewUrl": ""
        }
      ]
    }, 
    {
      "createTime": "2020-12-17 15:42:42", 
      "modifyTime": "2020-12-17 15:42:42", 
      "name": "演示维保", 
      "applicationVOS": [
        {
          "createTime": "2020-12-18 17:14:20", 
          "modifyTime": "2020-12-21 09:21:01", 
          "code": "znysxt", 
          "name": "工单", 
          "isNew": true, 
          "appPath": "/buildinglist/water", 
          "viewUrl": ""
        }
      ]
    }
  ]
}
    """

    /**
     * Four user entries whose userId values are quoted strings from "1" to "4". The type field is
     * 1 for the first two users and 0 for the last two. The timeDisturbOpen field pairs with the
     * two time fields. Where it is 2, both timeStart and timeEnd are null. Where it is 1, they
     * hold "01:00" and "01:59" in hour:minute form. Code that reads the times should therefore
     * handle null before parsing. The username "demo_b" appears on both the second and the fourth
     * entry, so usernames are not unique in this list.
     */
    const val MY = """
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "userId": "1", 
      "phone": "19999999999", 
      "nickname": "演示用户1", 
      "type": 1, 
      "isNew": true,
      "username": "demo_a", 
      "timeDisturbOpen": 2, 
      "timeStart": null, 
      "timeEnd": null
    },
    {
      "userId": "2", 
      "phone": "18888888888", 
      "nickname": "演示用户2", 
      "type": 1, 
      "isNew": true,
      "username": "demo_b", 
      "timeDisturbOpen": 1, 
      "timeStart": "01:00", 
      "timeEnd": "01:59"
    },
    {
      "userId": "3", 
      "phone": "17777777777", 
      "nickname": "演示用户3", 
      "type": 0, 
      "isNew": true,
      "username": "131", 
      "timeDisturbOpen": 2, 
      "timeStart": null, 
      "timeEnd": null
    }, 
    {
      "userId": "4", 
      "phone": "16666666666", 
      "nickname": "演示用户4", 
      "type": 0, 
      "isNew": true,
      "username": "demo_b", 
      "timeDisturbOpen": 1, 
      "timeStart": "01:00", 
      "timeEnd": "01:59"
    }
  ], 
  "message": null
}        
    """

    /**
     * The result is a single object, not an array. Its id and audit-style fields, from id to
     * tenantId, are all null, and only the four counts hold values: op 5, warn 3, monitor 6 and
     * other 2, which add up to 16. Any reader that maps this object must allow nulls in those
     * seven fields.
     */
    const val TASK_TJ = """
{
  "success": true, 
  "error": null, 
  "result": {
    "id": null, 
    "deleted": null, 
    "createBy": null, 
    "createTime": null, 
    "modifyBy": null, 
    "modifyTime": null, 
    "tenantId": null, 
    "op": 5, 
    "warn": 3, 
    "monitor": 6, 
    "other": 2
  }, 
  "message": null
}
    """

    /**
     * Two building entries with numeric id and buildingNo, which are equal to each other in both
     * entries. Their buildingName values match the first two names in JZLB, but the keys differ:
     * here id is a JSON number, while JZLB identifies buildings by a quoted bid string. A building
     * cannot be matched across the two constants by key without converting one type to the other.
     * This constant has no "message" field.
     */
    const val TASK_JZLB = """
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "id": 1, 
      "buildingName": "上海演示大学", 
      "buildingNo": 1
    },
    {
      "id": 2, 
      "buildingName": "上海演示大学2", 
      "buildingNo": 2
    }
  ]
}        
    """

    /**
     * This is one page of task entries, all with type 1 and an outer status of 9. The details sit
     * in workOrderVO, while equipmentWithDataVO, teamApplyVO, dataVo, inspectionTaskVO and
     * dangerVO are all null. The workOrderVO.status values run 1, 2, 3, 5, 6, 7, 8, 9 and then 4,
     * giving nine entries that each have a different inner status, so the outer status does not
     * follow it. In the page header, totalCount is a quoted string while pageSize and pageNo are
     * numbers, so whatever reads it has to accept a string there.
     */
    const val TASK_JSON1 = """
{
  "success": true, 
  "error": null, 
  "result": {
    "pageSize": 10, 
    "pageNo": 1, 
    "totalCount": "10", 
    "data": [
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号", 
          "aptSuite": "上海市演示区演示路999号", 
          "equipmentName": "演示烟感", 
          "status": 1
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号", 
          "aptSuite": "上海市演示区演示路999号",
          "equipmentName": "演示烟感", 
          "status": 2 
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号",
           "aptSuite": "上海市演示区演示路999号",
          "equipmentName": "演示烟感", 
          "status": 3 
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号", 
          "aptSuite": "上海市演示区演示路999号",
          "equipmentName": "演示烟感", 
          "status": 5
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号", 
          "aptSuite": "上海市演示区演示路999号",
          "equipmentName": "演示烟感", 
          "status": 6 
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号", 
          "aptSuite": "上海市演示区演示路999号",
          "equipmentName": "演示烟感", 
          "status": 7 
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号", 
          "aptSuite": "上海市演示区演示路999号",
          "equipmentName": "演示烟感", 
          "status": 8
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号", 
          "aptSuite": "上海市演示区演示路999号",
          "equipmentName": "演示烟感", 
          "status": 9
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61",
        "type": 1,
        "status": 9, 
        "title": "上海演示大学主电故障", 
        "isNew": true,
        "workOrderVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61",
          "title": "上海演示大学主电故障", 
          "addressName": "上海市演示区演示路999号", 
          "aptSuite": "上海市演示区演示路999号",
          "equipmentName": "演示烟感", 
          "status": 4 
        }, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      }
    ]
  }, 
  "message": null
}
"""

    /**
     * Five type-4 entries whose details sit in dataVo, with the other nested objects null. Each
     * outer status equals its dataVo.handlerStatus: 0, 0, 0, 2 and 3. The dataVo.type values are
     * 3, 4, 4, 3 and 4. In this data faultAlarm is true exactly for the type-4 entries, while
     * fireAlarm and alertAlarm are false throughout. The fifth entry has no originalType key at
     * all, so a reader sees that field as absent rather than null. The page reports totalCount
     * "127" but carries five entries.
     */
    const val TASK_JSON2 = """
{
    "success": true,
    "error": null,
    "result": {
        "pageSize": 10,
        "pageNo": 1,
        "totalCount": "127",
        "data": [
            {
                "createTime": "2020-13-32 25:61:61",
                "modifyTime": "2020-13-32 25:61:61",
                "type": 4,
                "status": 0,
                "title": "上海演示大学-5层",
                "isNew": true,
                "workOrderVO": null,
                "equipmentWithDataVO": null,
                "teamApplyVO": null,
                "dataVo": {
                    "createTime": "2020-13-32 25:61:61",
                    "modifyTime": "2020-13-32 25:61:61",
                    "equipmentName": "上海演示大学演示烟感",
                    "buildingName": "演示烟感",
                    "originalType": 3,
                    "handlerStatus": 0,
                    "alarmAddressName": "上海市演示区演示路999号",
                    "alarmAptSuite": "上海市演示区演示路999号",
                    "status": 0,
                    "type": 3,
                    "fireAlarm": false,
                    "alertAlarm": false,
                    "faultAlarm": false
                },
                "inspectionTaskVO": null,
                "dangerVO": null
            },
            {
                "createTime": "2020-13-32 25:61:61",
                "modifyTime": "2020-13-32 25:61:61",
                "type": 4,
                "status": 0,
                "title": "上海演示大学-5层",
                "isNew": true,
                "workOrderVO": null,
                "equipmentWithDataVO": null,
                "teamApplyVO": null,
                "dataVo": {
                    "createTime": "2020-13-32 25:61:61",
                    "modifyTime": "2020-13-32 25:61:61",
                    "equipmentName": "上海演示大学演示烟感",
                    "buildingName": "演示烟感",
                    "originalType": 4,
                    "handlerStatus": 0,
                    "alarmAddressName": "上海市演示区演示路999号",
                    "alarmAptSuite": "上海市演示区演示路999号",
                    "status": 0,
                    "type": 4,
                    "fireAlarm": false,
                    "alertAlarm": false,
                    "faultAlarm": true
                },
                "inspectionTaskVO": null,
                "dangerVO": null
            },
            {
                "createTime": "2020-13-32 25:61:61",
                "modifyTime": "2020-13-32 25:61:61",
                "type": 4,
                "status": 0,
                "title": "上海演示大学-5层",
                "isNew": true,
                "workOrderVO": null,
                "equipmentWithDataVO": null,
                "teamApplyVO": null,
                "dataVo": {
                    "createTime": "2020-13-32 25:61:61",
                    "modifyTime": "2020-13-32 25:61:61",
                    "equipmentName": "上海演示大学演示烟感",
                    "buildingName": "演示烟感",
                    "originalType": 4,
                    "handlerStatus": 0,
                    "alarmAddressName": "上海市演示区演示路999号",
                    "alarmAptSuite": "上海市演示区演示路999号",
                    "status": 0,
                    "type": 4,
                    "fireAlarm": false,
                    "alertAlarm": false,
                    "faultAlarm": true
                },
                "inspectionTaskVO": null,
                "dangerVO": null
            },
            {
                "createTime": "2020-13-32 25:61:61",
                "modifyTime": "2020-13-32 25:61:61",
                "type": 4,
                "status": 2,
                "title": "上海演示大学-5层",
                "isNew": true,
                "workOrderVO": null,
                "equipmentWithDataVO": null,
                "teamApplyVO": null,
                "dataVo": {
                    "createTime": "2020-13-32 25:61:61",
                    "modifyTime": "2020-13-32 25:61:61",
                    "equipmentName": "上海演示大学演示烟感",
                    "buildingName": "演示烟感",
                    "originalType": 3,
                    "handlerStatus": 2,
                    "alarmAddressName": "上海市演示区演示路999号",
                    "alarmAptSuite": "上海市演示区演示路999号",
                    "status": 0,
                    "type": 3,
                    "fireAlarm": false,
                    "alertAlarm": false,
                    "faultAlarm": false
                },
                "inspectionTaskVO": null,
                "dangerVO": null
            },
            {
                "createTime": "2020-13-32 25:61:61",
                "modifyTime": "2020-13-32 25:61:61",
                "type": 4,
                "status": 3,
                "title": "上海演示大学-5层",
                "isNew": true,
                "workOrderVO": null,
                "equipmentWithDataVO": null,
                "teamApplyVO": null,
                "dataVo": {
                    "createTime": "2020-13-32 25:61:61",
                    "modifyTime": "2020-13-32 25:61:61",
                    "equipmentName": "上海演示大学演示烟感",
                    "buildingName": "演示烟感",
                    "handlerStatus": 3,
                    "alarmAddressName": "上海市演示区演示路999号",
                    "alarmAptSuite": "上海市演示区演示路999号",
                    "status": 0,
                    "type": 4,
                    "fireAlarm": false,
                    "alertAlarm": false,
                    "faultAlarm": true
                },
                "inspectionTaskVO": null,
                "dangerVO": null
            }
        ]
    },
    "message": null
}        
    """

    /**
     * Six entries with types 5, 7, 8, 9, 10 and 11, each carrying details in equipmentWithDataVO
     * with only name and buildingName; the other nested objects are null. Unlike the other task
     * lists, these entries have no outer "status" key. A reader that expects status must therefore
     * treat it as optional or give it a default.
     */
    const val TASK_JSON3 = """
{
  "success": true, 
  "error": null, 
  "result": {
    "pageSize": 10, 
    "pageNo": 1, 
    "totalCount": "10", 
    "data": [
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 5, 
        "title": "演示烟感", 
        "workOrderVO": null, 
        "isNew": true,
        "equipmentWithDataVO": {
          "name": "独立式光电感烟火灾探测报警器", 
          "buildingName": "上海市演示区演示路999号"
        }, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 7, 
        "title": "演示智慧用水", 
        "workOrderVO": null, 
        "isNew": true,
        "equipmentWithDataVO": {
          "name": "独立式智慧用水探测报警器", 
          "buildingName": "上海市演示区演示路999号"
        }, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 8, 
        "title": "演示智慧用电", 
        "workOrderVO": null, 
        "isNew": true,
        "equipmentWithDataVO": {
          "name": "独立式智慧用电探测报警器", 
          "buildingName": "上海市演示区演示路999号"
        }, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 9, 
        "title": "演示用传装置", 
        "workOrderVO": null, 
        "isNew": true,
        "equipmentWithDataVO": {
          "name": "独立式用传装置探测报警器", 
          "buildingName": "上海市演示区演示路999号"
        }, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 10, 
        "title": "演示室外消火栓", 
        "workOrderVO": null, 
        "isNew": true,
        "equipmentWithDataVO": {
          "name": "独立式室外消火栓探测报警器", 
          "buildingName": "上海市演示区演示路999号"
        }, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      },
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 11, 
        "title": "演示市政消火栓", 
        "workOrderVO": null, 
        "isNew": true,
        "equipmentWithDataVO": {
          "name": "独立式市政消火栓探测报警器", 
          "buildingName": "上海市演示区演示路999号"
        }, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": null, 
        "dangerVO": null
      }
    ]
  }, 
  "message": null
}
    """

    /**
     * Four type-14 entries whose outer status runs from 0 to 3, one entry per value. The details
     * are two levels deep, in inspectionTaskVO.inspectionPointVO, which holds inspectionItemName
     * and addressName. These entries have no dangerVO key, and the envelope has no "message"
     * field. The totalCount is "65".
     */
    const val TASK_JSON4 = """
{
  "success": true, 
  "error": null, 
  "result": {
    "pageSize": 10, 
    "pageNo": 1, 
    "totalCount": "65", 
    "data": [
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 14, 
        "status": 0, 
        "title": "上海演示大学-5层", 
        "isNew": true,
        "workOrderVO": null, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61", 
          "inspectionPointVO": {
            "createTime": "2020-13-32 25:61:61", 
            "modifyTime": "2020-13-32 25:61:61", 
            "inspectionItemName": "周检查", 
            "addressName": "上海市演示区演示路999号"
          }
        }
      }, 
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 14, 
        "status": 1, 
        "title": "上海演示大学-5层", 
        "isNew": true,
        "workOrderVO": null, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61", 
          "inspectionPointVO": {
            "createTime": "2020-13-32 25:61:61", 
            "modifyTime": "2020-13-32 25:61:61", 
            "inspectionItemName": "周检查", 
            "addressName": "上海市演示区演示路999号"
          }
        }
      }, 
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 14, 
        "status": 2, 
        "title": "上海演示大学-5层", 
        "isNew": true,
        "workOrderVO": null, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61", 
          "inspectionPointVO": {
            "createTime": "2020-13-32 25:61:61", 
            "modifyTime": "2020-13-32 25:61:61", 
            "inspectionItemName": "周检查", 
            "addressName": "上海市演示区演示路999号"
          }
        }
      }, 
      {
        "createTime": "2020-13-32 25:61:61", 
        "modifyTime": "2020-13-32 25:61:61", 
        "type": 14, 
        "status": 3, 
        "title": "上海演示大学-5层", 
        "isNew": true,
        "workOrderVO": null, 
        "equipmentWithDataVO": null, 
        "teamApplyVO": null, 
        "dataVo": null, 
        "inspectionTaskVO": {
          "createTime": "2020-13-32 25:61:61", 
          "modifyTime": "2020-13-32 25:61:61", 
          "inspectionPointVO": {
            "createTime": "2020-13-32 25:61:61", 
            "modifyTime": "2020-13-32 25:61:61", 
            "inspectionItemName": "周检查", 
            "addressName": "上海市演示区演示路999号"
          }
        }
      }
    ]
  }
}
    """

    /**
     * The result is one flat object of counts for fire, alarm, fault and threshold, each in a
     * plain, a Month and a Year form, plus N and Y variants of each. In these values every plain
     * count equals its N count plus its Y count. For example, fireCount 9 = 9 + 0, fireMonthCount
     * 99 = 9 + 90 and fireYearCount 999 = 9 + 990. The same sums hold for the alarm, fault and
     * threshold keys.
     */
    const val HOME_JSON1 = """
{
  "success": true, 
  "error": null, 
  "result": {
    "fireCount": 9, 
    "alarmCount": 9, 
    "faultCount": 9, 
    "thresholdCount": 9, 
    "fireMonthCount": 99, 
    "alarmMonthCount": 99, 
    "faultMonthCount": 99, 
    "thresholdMonthCount": 99, 
    "fireYearCount": 999, 
    "alarmYearCount": 999, 
    "faultYearCount": 999, 
    "thresholdYearCount": 999, 
    "fireCountN": 9, 
    "alarmCountN": 9, 
    "faultCountN": 9, 
    "thresholdCountN": 9, 
    "fireMonthCountN": 9, 
    "alarmMonthCountN": 9, 
    "faultMonthCountN": 9, 
    "thresholdMonthCountN": 9, 
    "fireYearCountN": 9, 
    "alarmYearCountN": 9, 
    "faultYearCountN": 9, 
    "thresholdYearCountN": 9, 
    "fireCountY": 0, 
    "alarmCountY": 0, 
    "faultCountY": 0, 
    "thresholdCountY": 0, 
    "fireMonthCountY": 90, 
    "alarmMonthCountY": 90, 
    "faultMonthCountY": 90, 
    "thresholdMonthCountY": 90, 
    "fireYearCountY": 990, 
    "alarmYearCountY": 990, 
    "faultYearCountY": 990, 
    "thresholdYearCountY": 990
  }, 
  "message": null
}
    """

    /**
     * This is the same literal that fills every createTime, modifyTime and modify_time field in
     * JZLB and in the four task lists. The JSON repeats the text instead of referencing TIME, so
     * changing this constant leaves those fields as they are.
     */
    const val TIME = "2020-13-32 25:61:61"
    /**
     * This value does not occur in any of the JSON constants above.
     */
    const val U_NAME = "体验用户"
    /**
     * This value has spaces between its digit groups, unlike the digits-only phone fields in MY,
     * so code that compares the two forms must strip the spaces first.
     */
    const val U_PHONE = "130 0000 0000"
    /**
     * This team name does not occur in any of the JSON above, so it is not tied to any entry
     * there.
     */
    const val TEAM = "上海演示团队"
    /**
     * This matches both the entry title and the workOrderVO.title of every entry in TASK_JSON1.
     */
    const val TITLE = "上海演示大学主电故障"
    /**
     * This matches the title of every entry in TASK_JSON2 and TASK_JSON4.
     */
    const val TITLE2 = "上海演示大学-5层"
    /**
     * The same text appears as equipmentName in TASK_JSON1, as buildingName inside each dataVo in
     * TASK_JSON2, and as the title of the first TASK_JSON3 entry.
     */
    const val CONTENT = "演示烟感"
    /**
     * This matches addressName, aptSuite, alarmAddressName, alarmAptSuite and the equipment
     * buildingName fields throughout the task lists, again as repeated text rather than a
     * reference.
     */
    const val ADDRESS = "上海市演示区演示路999号"
    const val TEAM_NO = "00000"
}
