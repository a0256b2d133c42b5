<%@ include file="common/head.jsp"%>
<h2>实时政策</h2>
<p class="tip"><c:out value="${tip}" /></p>
<form method="post" action="list">
	来源 <select name="policySource"><c:forEach items="${sourceMap}" var="m"><option value="${m.key}" ${m.key == vo.policySource ? 'selected' : ''}>${m.value}</option></c:forEach></select>
	出发 <input name="org" value="${fn:escapeXml(vo.org)}" size="4" /> 到达 <input name="dst" value="${fn:escapeXml(vo.dst)}" size="4" />
	日期 <input name="startDate" value="${fn:escapeXml(vo.startDate)}" size="10" /> 航司 <input name="airline" value="${fn:escapeXml(vo.airline)}" size="3" />
	航班 <input name="flight" value="${fn:escapeXml(vo.flight)}" size="7" /> 舱位 <input name="seatClass" value="${fn:escapeXml(vo.seatClass)}" size="3" />
	<input type="submit" value="查询" />
	<a href="schedule?name=${fn:escapeXml(vo.policySource)}&amp;action=FULL">全量下载</a> <a href="schedule?name=${fn:escapeXml(vo.policySource)}&amp;action=ADD">增量下载</a>
</form>
<form method="post" action="save">
<input type="hidden" name="policySource" value="${fn:escapeXml(vo.policySource)}" />
<table border="1">
<thead><tr><th>选择</th><th>政策</th><th>航司</th><th>出发</th><th>到达</th><th>舱位</th><th>返点%</th><th>开始</th><th>结束</th><th>出票</th><th>Office</th></tr></thead>
<c:forEach items="${vo.list}" var="r" varStatus="s"><c:set var="p" value="list[${s.index}]" />
<tr>
	<td><input type="checkbox" name="${p}.policyCheck" value="true" ${r.policyCheck ? 'checked' : ''} /><input type="hidden" name="_${p}.policyCheck" value="on" />
	<c:forTokens items="outPolicyId,outPolicyNo,outPolicyComm,outPolicyMemo,outWorkTime,outCancelTime,remark1,airline,org,dst,seatClass,routeType,policyType,ticketType,autoTicket,flight,notFlight,startDate,endDate,ticketStartDate,ticketEndDate,weekdays,authOffice,ticketCost" delims="," var="f">
		<input type="hidden" name="${p}.${f}" value="${fn:escapeXml(r[f])}" /></c:forTokens></td>
	<td><c:out value="${r.outPolicyId}" /></td><td><c:out value="${r.airline}" /></td><td><c:out value="${r.org}" /></td><td><c:out value="${r.dst}" /></td>
	<td><c:out value="${r.seatClass}" /></td><td><c:out value="${r.outPolicyComm}" /></td><td><c:out value="${r.startDate}" /></td>
	<td><c:out value="${r.endDate}" /></td><td><c:out value="${r.ticketType}" /></td><td><c:out value="${r.authOffice}" /></td>
</tr>
</c:forEach>
</table>
<p><input type="submit" value="保存选中政策" /></p>
</form>
</body>
</html>
