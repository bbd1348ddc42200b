<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>User roles</title></head><body>
<h1>Roles</h1>
<ul>
<c:forEach items="${roles}" var="userRole">
	<li><c:out value="${userRole.roleLabel}"/> in <c:out value="${userRole.orgLabel}"/></li>
</c:forEach>
</ul>
<p><a href="/app/adminuser/role.html">Users</a></p>
</body></html>
