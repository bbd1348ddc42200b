<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>New property</title></head><body>
<h1>New property</h1>
<form method="post" action="/app/config/properties/new">
	<label>Key <input name="key"></label>
	<label>Value <input name="value"></label>
	<label>Type <input name="type"></label>
	<label>Validator <input name="validator"></label>
	<label>Group <select name="groupcode">
		<c:if test="${not empty currentGroup}"><option><c:out value="${currentGroup}"/></option></c:if>
		<c:forEach items="${groups}" var="group">
			<c:if test="${group.code != currentGroup}"><option><c:out value="${group.code}"/></option></c:if>
		</c:forEach>
	</select></label>
	<button type="submit">Add</button>
</form>
<p><a href="/app/config/properties">Properties</a></p>
</body></html>
