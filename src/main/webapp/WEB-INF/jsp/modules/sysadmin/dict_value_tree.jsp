<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Dictionary values</title></head><body>
<h1>Values of <c:out value="${dictType.label}"/></h1>
<table>
	<tr><th>Label</th><th>Code</th><th>Parent</th><th>Sort</th><th></th></tr>
<c:forEach items="${dictValues}" var="value">
	<tr><td><c:out value="${value.label}"/></td><td><c:out value="${value.code}"/></td>
		<td><c:out value="${value.parentId}"/></td><td>${value.sortNumber}</td>
		<td><a href="/app/config/dd/ddvalue/${value.id}/new.html?typeId=${typeId}">Add child</a>
		<a href="/app/config/dd/ddvalue/edit/${value.id}.html">Edit</a></td></tr>
</c:forEach>
</table>
<p><a href="/app/config/dd/ddRootvalue/new.html?typeId=${typeId}">Add a root value</a>
<a href="/app/config/dd/ddValue/list.json?typeId=${typeId}">Tree (JSON)</a>
<a href="/app/config/dd/ddtype/edit/${typeId}.html">Edit type</a></p>
</body></html>
