<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<c:set var="ctx" value="${pageContext.request.contextPath}" />
<!DOCTYPE html>
<html lang="${fn:escapeXml(lang)}">
<head><meta charset="UTF-8"><title>Back end</title></head>
<body>
<h1>Back end</h1>
<p class="tip"><c:out value="${tip}" /></p>
<form method="post" action="${ctx}/login">
	<p><label>用户名 <input type="text" name="userName" /></label></p>
	<p><label>密码 <input type="password" name="password" /></label></p>
	<p><label>验证码 <input type="text" name="valCode" size="6" /></label>
		<img src="${ctx}/validateCode" alt="captcha" onclick="this.src='${ctx}/validateCode?'+new Date().getTime()" /></p>
	<p><input type="submit" value="登录" /></p>
</form>
</body>
</html>
