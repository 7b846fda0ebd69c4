/*
 * Builds a page of task list items for a view model from JSON text held in the class itself,
 * choosing one of four fixed documents by an integer model type. An instance is a no-argument
 * function, so it can be handed to anything that expects a () -> Unit and run later. Running it
 * either clears the view model's noLoadMoreData collection or parses the chosen document with Gson
 * and passes the decoded page back through taskListSuccess. The state value given at construction
 * decides which of these two paths runs, and the same value is forwarded to the view model. No
 * network or disk access happens; each run parses the embedded text again.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.T_PageBean
import com.syvedex.fc_temporary.content.TaskItemBean

/**
 * Holds the three inputs fixed at construction: state picks between clearing and loading,
 * viewModel receives the outcome, and modelType selects which JSON document is decoded. Because
 * the class implements () -> Unit, the caller decides when the work runs, and the instance can be
 * run again with the same result each time.
 */
class TaskListDataAction(private val state: Int, private val viewModel: T_TaskViewModel,private val modelType: Int) :
    ()-> Unit {
    /**
     * Lets the instance be called as action() or passed as a lambda. It does nothing beyond
     * loadTaskList, so the two entry points always behave the same.
     */
    override fun invoke() {
        loadTaskList()
    }

    /**
     * Contains no thread switch of its own, so the Gson parse and the taskListSuccess call both
     * run on whichever thread invokes it. Callers that need the view model updated on a particular
     * thread must call it there.
     */
    fun loadTaskList() {
        // Only the exact value 2 takes this branch. Every other state, including 0 and negative
        // numbers, falls to the parsing branch, and that same state is forwarded unchanged to
        // taskListSuccess.
        if (state == 2){
            // This path only calls clear on the view model's noLoadMoreData and never reaches
            // taskListSuccess. The view model gets no new page from this call, and modelType is
            // ignored here.
            viewModel.noLoadMoreData.clear()

        }else{
            // The when has an else branch, so json is always assigned a non-null String. Branch
            // order matters because the range test is checked first. For example, modelType 7 or
            // -1 matches !in 0..2 and gets the first document. modelType 2 gets the second, and 1
            // gets the third. modelType 0 fails the range test, is neither 2 nor 1, and falls to
            // the else document. Adding a new model type above 2 means adding its branch before
            // this range test, otherwise it is swallowed by it.
            var json =  when(modelType){
                // Each document is a Kotlin raw string, so quotes and Chinese text need no
                // escaping. A dollar sign followed by a name or brace would still be read as a
                // string template, so keep them out of the JSON or use ${'$'}. This document holds
                // four entries of type 14, with status values 0 to 3. Each entry carries a nested
                // inspectionTaskVO object, and its other VO fields are null. Its totalCount is the
                // text "65" beside those four entries, since the page metadata is written out by
                // hand and not counted from data.
                !in 0..2->"""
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
                // This document holds six entries with type values 5, 7, 8, 9, 10 and 11. Each
                // entry carries an equipmentWithDataVO object with only name and buildingName.
                // These entries have no status key, so Gson does not set TaskItemBean's status
                // from the text; it keeps whatever value the bean gets without it. Any screen code
                // that reads status for this model type sees that value, not one from the JSON.
                2->"""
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
                // This document holds five entries, all of type 4, each with a dataVo object
                // carrying the fireAlarm, alertAlarm and faultAlarm flags. Entry status values run
                // 0, 0, 0, 2, 3, and faultAlarm is true in the second, third and fifth entries.
                // The fifth dataVo has no originalType key, so that field is not filled from the
                // text for that entry. The whitespace after the closing brace is harmless to the
                // parser.
                1->"""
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
                else->"""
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
            }


            // The anonymous TypeToken subclass keeps the full nested generic type at runtime;
            // passing a plain class instead would lose T_PageBean and List<TaskItemBean> to erasure,
            // and the list entries would not come back as TaskItemBean. Gson throws on malformed
            // text, so any edit to the literals above must stay valid JSON.
            val taskListBeanCommonBean: T_CommonBean<T_PageBean<List<TaskItemBean>>> = getDefaultGson.fromJson(json, object : TypeToken<T_CommonBean<T_PageBean<List<TaskItemBean>>>>() {}.type)
            // Only result, the decoded page, is handed on. The success, error and message keys are
            // parsed into the wrapper but never checked here, so the view model receives the page
            // whatever those keys say. The state forwarded here is never 2, because that value was
            // handled in the other branch.
            viewModel.taskListSuccess(state, taskListBeanCommonBean.result)
        }
    }
}
