<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Calendar</title></head><body>
<h1>Calendar ${currentYear}</h1>
<ul>
<c:forEach items="${orgs}" var="org">
	<li><c:out value="${org.label}"/> (<c:out value="${org.code}"/>)</li>
</c:forEach>
</ul>
<p><a href="/app/organization/org/org.html">Organizations</a></p>
</body></html>
