<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Sequences</title></head><body>
<h1>Sequences</h1>
<table>
	<tr><th>Code</th><th>Label</th><th>Value</th><th>Reset</th><th>Last update</th><th></th></tr>
<c:forEach items="${sequence}" var="seq">
	<tr><td><c:out value="${seq.code}"/></td><td><c:out value="${seq.label}"/></td><td>${seq.value}</td>
		<td><c:out value="${seq.resetInterval}"/></td><td>${seq.lastUpdate}</td>
		<td><a href="/app/config/sequence/update/${seq.id}.html">Edit</a>
		<button onclick="fetch('/app/config/sequence/remove/${seq.id}.json', {method: 'DELETE'}).then(function (r) { return r.text(); }).then(alert)">Remove</button></td></tr>
</c:forEach>
</table>
<p><a href="/app/config/sequence/new.html">New sequence</a> <a href="/app/config/sequence/all.json">All (JSON)</a></p>
</body></html>
