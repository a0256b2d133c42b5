<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}" />
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Back end</title></head>
<body>
<p>用户: <c:out value="${sessionScope.user.userName}" /> | <a href="${ctx}/logout">退出</a></p>
<ul>
<c:forEach items="${sessionScope.menuList}" var="menu">
	<li><a href="${ctx}/${menu.menuUrl}"><c:out value="${menu.menuName}" /></a></li>
</c:forEach>
</ul>
</body>
</html>
