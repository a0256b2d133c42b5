<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%@ taglib prefix="opps" uri="/WEB-INF/tld/opps.tld"%>
<c:set var="ctx" value="${pageContext.request.contextPath}" />
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Back end</title>
<script type="text/javascript" src="${ctx}/resources/js/list.js"></script></head>
<body>
<p><a href="${ctx}/admin">首页</a></p>
