/*
 * Holds canned API responses and display strings, all as compile-time constants. Each JSON sample
 * shares an envelope of success true and error null around a result that is either an object of
 * counts (HOME_JSON1) or an array of records (HOME_JSON2, TEAM_JSON). HOME_JSON2 carries no
 * message field, unlike the other two, so a decoder shared by all three must treat message as
 * optional. HOME_JSON2 is assembled from TIME, ADDRESS and TITLE through string templates, which
 * ties those constants to its contents. Because every member is const, its value is inlined into
 * calling code at compile time, so callers must be rebuilt to pick up an edit.
 */
package com.syvedex.fc_house.content

/**
 * 测试数据
 */
object H_NewJson {

    /**
     * Counts sample in which every value is an unquoted integer, so it decodes into numeric
     * fields. Fields form trios for each category (fire, alarm, fault, threshold) and each period
     * (unsuffixed, Month, Year). In every trio the N and Y variants add up to the unsuffixed
     * value: fireMonthCountN 9 plus fireMonthCountY 90 gives fireMonthCount 99, 9 plus 990 gives
     * 999 for the Year fields, and 9 plus 0 gives 9 for the plain ones. Editing one count without
     * its partner breaks that sum. The leading newline and trailing spaces sit outside the JSON
     * value, and standard parsers skip such whitespace.
     */
    const val HOME_JSON1 = "\n" +
            "{\n" +
            "  \"success\": true, \n" +
            "  \"error\": null, \n" +
            "  \"result\": {\n" +
            "    \"fireCount\": 9, \n" +
            "    \"alarmCount\": 9, \n" +
            "    \"faultCount\": 9, \n" +
            "    \"thresholdCount\": 9, \n" +
            "    \"fireMonthCount\": 99, \n" +
            "    \"alarmMonthCount\": 99, \n" +
            "    \"faultMonthCount\": 99, \n" +
            "    \"thresholdMonthCount\": 99, \n" +
            "    \"fireYearCount\": 999, \n" +
            "    \"alarmYearCount\": 999, \n" +
            "    \"faultYearCount\": 999, \n" +
            "    \"thresholdYearCount\": 999, \n" +
            "    \"fireCountN\": 9, \n" +
            "    \"alarmCountN\": 9, \n" +
            "    \"faultCountN\": 9, \n" +
            "    \"thresholdCountN\": 9, \n" +
            "    \"fireMonthCountN\": 9, \n" +
            "    \"alarmMonthCountN\": 9, \n" +
            "    \"faultMonthCountN\": 9, \n" +
            "    \"thresholdMonthCountN\": 9, \n" +
            "    \"fireYearCountN\": 9, \n" +
            "    \"alarmYearCountN\": 9, \n" +
            "    \"faultYearCountN\": 9, \n" +
            "    \"thresholdYearCountN\": 9, \n" +
            "    \"fireCountY\": 0, \n" +
            "    \"alarmCountY\": 0, \n" +
            "    \"faultCountY\": 0, \n" +
            "    \"thresholdCountY\": 0, \n" +
            "    \"fireMonthCountY\": 90, \n" +
            "    \"alarmMonthCountY\": 90, \n" +
            "    \"faultMonthCountY\": 90, \n" +
            "    \"thresholdMonthCountY\": 90, \n" +
            "    \"fireYearCountY\": 990, \n" +
            "    \"alarmYearCountY\": 990, \n" +
            "    \"faultYearCountY\": 990, \n" +
            "    \"thresholdYearCountY\": 990\n" +
            "  }, \n" +
            "  \"message\": null\n" +
            "}\n    "

    /**
     * Demo company name; none of the JSON samples in this object embed it, so editing it leaves
     * them unchanged.
     */
    const val NAME = "上海演示公司"

    /**
     * Inserted verbatim as the alarmTime string of all seven HOME_JSON2 records. It is formatted
     * date-time text, while the modifyTime and createTime values beside it are digit-only strings,
     * so the two kinds of time arrive in different shapes.
     */
    const val TIME = "2020-13-32 25:61:61"

    /**
     * Contains no double quote or backslash, and that matters: it is spliced raw into a JSON
     * string value in every HOME_JSON2 record, so adding either character would make HOME_JSON2
     * invalid JSON.
     */
    const val ADDRESS = "上海市演示区演示路999号"

    /**
     * Lands in pointAddressName inside each nested devicePointMappingVO rather than in a top-level
     * field. The rule for ADDRESS applies here too: no double quote or backslash.
     */
    const val TITLE = "上海演示大学主电故障"

    /**
     * Alarm list sample whose result is an array of seven records sharing the same building, room,
     * device and point data. String templates fill alarmAptSuite, alarmTime and pointAddressName
     * from ADDRESS, TIME and TITLE, so editing one of those constants changes every record. This
     * can only be a const because those three are consts too. Their templates are resolved at
     * compile time, so they are declared above. The times inside
     * devicePointMappingVO are quoted, so they arrive as JSON strings, not numbers.
     */
    const val HOME_JSON2 = "\n" +
            "{\n" +
            "  \"success\": true, \n" +
            "  \"error\": null, \n" +
            "  \"result\": [\n" +
            "    {\n" +
            "      \"buildingName\": \"8号楼\", \n" +
            "      \"equipmentName\": \"c区用户2\", \n" +
            "      \"alarmAptSuite\": \"${ADDRESS}\", \n" +
            "      \"roomName\": \"中控室\", \n" +
            "      \"alarmRemake\": \"阈值过高\", \n" +
            "      \"alarmTime\": \"$TIME\", \n" +
            "      \"pointName\": null, \n" +
            "      \"devicePointMappingVO\": {\n" +
            "        \"deleted\": false, \n" +
            "        \"modifyTime\": \"1697701513000\", \n" +
            "        \"systemAddress\": \"1\", \n" +
            "        \"pointCode\": \"1\", \n" +
            "        \"createTime\": \"1692062625000\", \n" +
            "        \"loopCode\": \"2\", \n" +
            "        \"tenantId\": 1, \n" +
            "        \"pointAddressName\": \"$TITLE\", \n" +
            "        \"deviceName\": \"手动报警器\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"buildingName\": \"8号楼\", \n" +
            "      \"equipmentName\": \"c区用户2\", \n" +
            "      \"alarmAptSuite\": \"${ADDRESS}\", \n" +
            "      \"roomName\": \"中控室\", \n" +
            "      \"alarmRemake\": \"阈值过高\", \n" +
            "      \"alarmTime\": \"$TIME\", \n" +
            "      \"pointName\": null, \n" +
            "      \"devicePointMappingVO\": {\n" +
            "        \"deleted\": false, \n" +
            "        \"modifyTime\": \"1697701513000\", \n" +
            "        \"systemAddress\": \"1\", \n" +
            "        \"pointCode\": \"1\", \n" +
            "        \"createTime\": \"1692062625000\", \n" +
            "        \"loopCode\": \"2\", \n" +
            "        \"tenantId\": 1, \n" +
            "        \"pointAddressName\": \"$TITLE\", \n" +
            "        \"deviceName\": \"手动报警器\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"buildingName\": \"8号楼\", \n" +
            "      \"equipmentName\": \"c区用户2\", \n" +
            "      \"alarmAptSuite\": \"${ADDRESS}\", \n" +
            "      \"roomName\": \"中控室\", \n" +
            "      \"alarmRemake\": \"阈值过高\", \n" +
            "      \"alarmTime\": \"$TIME\", \n" +
            "      \"pointName\": null, \n" +
            "      \"devicePointMappingVO\": {\n" +
            "        \"deleted\": false, \n" +
            "        \"modifyTime\": \"1697701513000\", \n" +
            "        \"systemAddress\": \"1\", \n" +
            "        \"pointCode\": \"1\", \n" +
            "        \"createTime\": \"1692062625000\", \n" +
            "        \"loopCode\": \"2\", \n" +
            "        \"tenantId\": 1, \n" +
            "        \"pointAddressName\": \"$TITLE\", \n" +
            "        \"deviceName\": \"手动报警器\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"buildingName\": \"8号楼\", \n" +
            "      \"equipmentName\": \"c区用户2\", \n" +
            "      \"alarmAptSuite\": \"${ADDRESS}\", \n" +
            "      \"roomName\": \"中控室\", \n" +
            "      \"alarmRemake\": \"阈值过高\", \n" +
            "      \"alarmTime\": \"$TIME\", \n" +
            "      \"pointName\": null, \n" +
            "      \"devicePointMappingVO\": {\n" +
            "        \"deleted\": false, \n" +
            "        \"modifyTime\": \"1697701513000\", \n" +
            "        \"systemAddress\": \"1\", \n" +
            "        \"pointCode\": \"1\", \n" +
            "        \"createTime\": \"1692062625000\", \n" +
            "        \"loopCode\": \"2\", \n" +
            "        \"tenantId\": 1, \n" +
            "        \"pointAddressName\": \"$TITLE\", \n" +
            "        \"deviceName\": \"手动报警器\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"buildingName\": \"8号楼\", \n" +
            "      \"equipmentName\": \"c区用户2\", \n" +
            "      \"alarmAptSuite\": \"${ADDRESS}\", \n" +
            "      \"roomName\": \"中控室\", \n" +
            "      \"alarmRemake\": \"阈值过高\", \n" +
            "      \"alarmTime\": \"$TIME\", \n" +
            "      \"pointName\": null, \n" +
            "      \"devicePointMappingVO\": {\n" +
            "        \"deleted\": false, \n" +
            "        \"modifyTime\": \"1697701513000\", \n" +
            "        \"systemAddress\": \"1\", \n" +
            "        \"pointCode\": \"1\", \n" +
            "        \"createTime\": \"1692062625000\", \n" +
            "        \"loopCode\": \"2\", \n" +
            "        \"tenantId\": 1, \n" +
            "        \"pointAddressName\": \"$TITLE\", \n" +
            "        \"deviceName\": \"手动报警器\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"buildingName\": \"8号楼\", \n" +
            "      \"equipmentName\": \"c区用户2\", \n" +
            "      \"alarmAptSuite\": \"${ADDRESS}\", \n" +
            "      \"roomName\": \"中控室\", \n" +
            "      \"alarmRemake\": \"阈值过高\", \n" +
            "      \"alarmTime\": \"$TIME\", \n" +
            "      \"pointName\": null, \n" +
            "      \"devicePointMappingVO\": {\n" +
            "        \"deleted\": false, \n" +
            "        \"modifyTime\": \"1697701513000\", \n" +
            "        \"systemAddress\": \"1\", \n" +
            "        \"pointCode\": \"1\", \n" +
            "        \"createTime\": \"1692062625000\", \n" +
            "        \"loopCode\": \"2\", \n" +
            "        \"tenantId\": 1, \n" +
            "        \"pointAddressName\": \"$TITLE\", \n" +
            "        \"deviceName\": \"手动报警器\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"buildingName\": \"8号楼\", \n" +
            "      \"equipmentName\": \"c区用户2\", \n" +
            "      \"alarmAptSuite\": \"${ADDRESS}\", \n" +
            "      \"roomName\": \"中控室\", \n" +
            "      \"alarmRemake\": \"阈值过高\", \n" +
            "      \"alarmTime\": \"$TIME\", \n" +
            "      \"pointName\": null, \n" +
            "      \"devicePointMappingVO\": {\n" +
            "        \"deleted\": false, \n" +
            "        \"modifyTime\": \"1697701513000\", \n" +
            "        \"systemAddress\": \"1\", \n" +
            "        \"pointCode\": \"1\", \n" +
            "        \"createTime\": \"1692062625000\", \n" +
            "        \"loopCode\": \"2\", \n" +
            "        \"tenantId\": 1, \n" +
            "        \"pointAddressName\": \"$TITLE\", \n" +
            "        \"deviceName\": \"手动报警器\"\n" +
            "      }\n" +
            "    }\n" +
            "  ]\n" +
            "}        \n    "

    /**
     * Shorter variant of TITLE that is not templated into any sample, so changing it affects no
     * JSON here.
     */
    const val TITLE2 = "上海演示大学"

    /**
     * Demo device label; it appears in none of the JSON samples of this object.
     */
    const val CONTENT = "演示烟感"

    /**
     * Demo team name kept apart from TEAM_JSON, whose records carry no team field.
     */
    const val TEAM = "上海演示团队"

    /**
     * Member list of four users. userId and username are quoted, so a value like 131 stays a
     * string, while type is an integer, 0 or 1. Users with timeDisturbOpen 1 carry a
     * timeStart/timeEnd pair of 01:00 to 01:59, and those with 2 have both set to null, so
     * decoding must accept null times. Users 2 and 4 share the username demo_user_b but have
     * different userId values, so a lookup keyed by username would merge them. Every record has
     * isNew true.
     */
    const val TEAM_JSON = "\n" +
            "{\n" +
            "  \"success\": true, \n" +
            "  \"error\": null, \n" +
            "  \"result\": [\n" +
            "    {\n" +
            "      \"userId\": \"1\", \n" +
            "      \"phone\": \"19999999999\", \n" +
            "      \"nickname\": \"演示用户1\", \n" +
            "      \"type\": 1, \n" +
            "      \"isNew\": true,\n" +
            "      \"username\": \"demo_user_a\", \n" +
            "      \"timeDisturbOpen\": 2, \n" +
            "      \"timeStart\": null, \n" +
            "      \"timeEnd\": null\n" +
            "    },\n" +
            "    {\n" +
            "      \"userId\": \"2\", \n" +
            "      \"phone\": \"18888888888\", \n" +
            "      \"nickname\": \"演示用户2\", \n" +
            "      \"type\": 1, \n" +
            "      \"isNew\": true,\n" +
            "      \"username\": \"demo_user_b\", \n" +
            "      \"timeDisturbOpen\": 1, \n" +
            "      \"timeStart\": \"01:00\", \n" +
            "      \"timeEnd\": \"01:59\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"userId\": \"3\", \n" +
            "      \"phone\": \"17777777777\", \n" +
            "      \"nickname\": \"演示用户3\", \n" +
            "      \"type\": 0, \n" +
            "      \"isNew\": true,\n" +
            "      \"username\": \"131\", \n" +
            "      \"timeDisturbOpen\": 2, \n" +
            "      \"timeStart\": null, \n" +
            "      \"timeEnd\": null\n" +
            "    }, \n" +
            "    {\n" +
            "      \"userId\": \"4\", \n" +
            "      \"phone\": \"16666666666\", \n" +
            "      \"nickname\": \"演示用户4\", \n" +
            "      \"type\": 0, \n" +
            "      \"isNew\": true,\n" +
            "      \"username\": \"demo_user_b\", \n" +
            "      \"timeDisturbOpen\": 1, \n" +
            "      \"timeStart\": \"01:00\", \n" +
            "      \"timeEnd\": \"01:59\"\n" +
            "    }\n" +
            "  ], \n" +
            "  \"message\": null\n" +
            "}        \n    "

    /**
     * Demo user display name, shown alongside U_PHONE.
     */
    const val U_NAME = "体验用户"
    /**
     * Grouped with spaces, unlike the phone values in TEAM_JSON. That makes it 13 characters
     * rather than 11, so it will not string-compare equal to an unspaced number unless the spaces
     * are stripped first.
     */
    const val U_PHONE = "130 0000 0000"

    /**
     * Kept as a String so the leading zeros survive; parsed as a number it would collapse to 0.
     */
    const val TEAM_NO = "00000"
}
