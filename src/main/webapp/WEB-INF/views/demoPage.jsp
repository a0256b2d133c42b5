<%@ include file="common/head.jsp"%>
<h2>Demo</h2>
<form method="post" action="list">
<table border="1">
<thead><tr><th>ID</th><th>名称</th><th></th></tr></thead>
<tbody id="rows">
<c:forEach items="${demo.demoList}" var="r" varStatus="s"><c:set var="p" value="demoList[${s.index}]" />
<tr>
	<td><input type="hidden" name="${p}.id" value="${r.id}" />${r.id}</td>
	<td><input name="${p}.name" value="${fn:escapeXml(r.name)}" /></td>
	<td><input type="button" value="删除" onclick="delRow(this, '${r.id}', ${s.index})" /></td>
</tr>
</c:forEach>
</tbody>
</table>
<script type="text/html" id="tpl">
<tr>
	<td><input type="hidden" name="demoList[__i__].id" value="-1" /></td>
	<td><input name="demoList[__i__].name" /></td>
	<td><input type="button" value="删除" onclick="delRow(this, '', __i__)" /></td>
</tr>
</script>
<p><input type="button" value="新增" onclick="addRow()" /> <input type="submit" value="保存" /></p>
</form>
<opps:pageNo formId="/admin/demo/list" />
</body>
</html>
