package com.syvedex.fc_temporary.content

/**
 * 被移出团队后需要刷新主页各页面
 */
class T_DeleteTeamNeedChange3Page
