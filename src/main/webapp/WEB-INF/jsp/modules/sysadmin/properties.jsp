<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Properties</title></head><body>
<h1>Property groups</h1>
<ul>
<c:forEach items="${groups}" var="group">
	<li><c:out value="${group.code}"/>
		<a href="/app/config/properties/group/${group.code}/properties">Properties</a>
		<a href="/app/config/properties/new?groupcode=${group.code}">New property</a></li>
</c:forEach>
</ul>
<p><a href="/app/config/properties/group/new">New group</a>
<a href="/app/config/properties/new">New property</a></p>
</body></html>
